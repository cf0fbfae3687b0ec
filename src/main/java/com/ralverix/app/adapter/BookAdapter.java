/*
 * Binds a list of BookBean records into RecyclerView rows, each showing a rounded cover, a title,
 * an author and a flow of gray tag chips. The constructor converts 8, 4 and 24 dp to pixels once,
 * so every bind reuses those values. onBindViewHolder filters the book's labels, sizes the tag
 * area, installs a fresh TagAdapter and wires the row click to the optional listener. The adapter
 * keeps the caller's list reference, so changes to that list appear only after the caller notifies
 * the adapter.
 */
package com.ralverix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.ralverix.app.R;
import com.ralverix.app.bean.BookBean;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private final List<BookBean> dataList;
    /**
     * Pixel values computed from dp in the constructor: dp8 is the card corner radius, dp4 its
     * shadow elevation, and dp24 the fixed tag-area height when a book has no usable tags.
     */
    private final int dp8;
    private final int dp4;
    private final int dp24;
    /**
     * Optional and may stay null, in which case row taps do nothing.
     */
    private OnBookAdapterListener onBookAdapterListener;
    private Context context;

    public void setOnBookAdapterListener(OnBookAdapterListener onBookAdapterListener) {
        this.onBookAdapterListener = onBookAdapterListener;
    }

    /**
     * The context is kept for inflating rows and loading images, so it must stay valid while the
     * adapter is in use.
     */
    public BookAdapter(Context context, List<BookBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        dp8 = DensityUtil.dip2px(context, 8);
        dp4 = DensityUtil.dip2px(context, 4);
        dp24 = DensityUtil.dip2px(context, 24);
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches the row itself.
        @SuppressLint("InflateParams") View inflate
                = LayoutInflater.from(context).inflate(R.layout.item_read_book, parent, false);
        return new BookHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        BookBean bookBean = dataList.get(position);
        holder.tvTitle.setText(bookBean.articleName);
        holder.tvAuthor.setText(bookBean.author);

        // Loads the cover through the shared image helper; the trailing 8 is the helper's corner
        // radius argument.
        GlideUtils.loadRoundRectImage(context, holder.iv, bookBean.showCover, 8);

        // Reapplied on every bind so a recycled card keeps the same rounded, shadowed look.
        holder.cv.setRadiusAndShadow(dp8, dp4, 0.3f);

        List<EnRollTagBean> labelList = bookBean.labelList;

        // Builds a filtered copy so that null entries and tags with empty names never reach the
        // chip layout; for example, labels [null, "", "Poetry"] yield a single chip.
        List<EnRollTagBean> list = new ArrayList<>();

        for (EnRollTagBean enRollTagBean : labelList) {
            if(enRollTagBean != null) {
                if (!TextUtils.isEmpty(enRollTagBean.name)) {
                    list.add(enRollTagBean);
                }
            }
        }

        // An empty list pins the tag area at dp24 so rows without tags keep the same height;
        // otherwise the area wraps its chips. Both branches assign the height because a recycled
        // holder still carries the previous row's params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tagFlowLayout.getLayoutParams();
        if(list.isEmpty()){
            layoutParams.height = dp24;
        }else {
            layoutParams.height = ConstraintSet.WRAP_CONTENT;
        }
        holder.tagFlowLayout.setLayoutParams(layoutParams);

        // A new adapter per bind replaces whatever chips the recycled holder showed for another
        // book. Each chip inflates item_read_tag_gray and writes the tag name into its tv text
        // view.
        TagAdapter o = new TagAdapter<EnRollTagBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean enRollTagBean) {
                @SuppressLint("InflateParams") View tagView = LayoutInflater.from(context)
                        .inflate(R.layout.item_read_tag_gray, parent, false);
                TextView textView = tagView.findViewById(R.id.tv);
                textView.setText(enRollTagBean.name);
                return tagView;
            }
        };

        holder.tagFlowLayout.setAdapter(o);

        // The listener is set again on each bind, so a click reports this bind's book and
        // position. The listener field is read at click time, so a listener set after binding
        // still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onBookAdapterListener != null){
                    onBookAdapterListener.onItemClick(bookBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Callback for a tap on a whole row; it receives the bound book and the position captured at
     * bind time.
     */
    public interface OnBookAdapterListener{
        void onItemClick(BookBean bookBean, int position);
    }

    /**
     * Looks up the row's child views once per inflated row so that each bind skips the
     * findViewById calls.
     */
    static class BookHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tvTitle;
        public TextView tvAuthor;
        public TagFlowLayout tagFlowLayout;
        public QMUIConstraintLayout cv;

        public BookHolder(@NonNull View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv_book);
            tvTitle = itemView.findViewById(R.id.tv_name);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tagFlowLayout = itemView.findViewById(R.id.tfl_tag);
            cv = itemView.findViewById(R.id.cv);

        }
    }
}
