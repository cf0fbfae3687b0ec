/*
 * Renders a timeline of LawProgressBean steps. Each row shows a date and a title that is cut to
 * four lines, with a More/Collapse toggle, when it runs longer; it also has a check link and a
 * vertical connector that is hidden on the last row. All binding runs inside a Runnable posted to
 * the content TextView, so it happens on the UI thread after the bind call returns. The adapter
 * only reads each item's contentIsExpand flag and reports toggle taps through onMore, so a row
 * expands or collapses only after the listener changes the flag and the row is bound again.
 */
package com.ralverix.app.law.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.law.bean.LawProgressBean;
import com.ralverix.app.lib.utils.DensityUtil;

import java.util.List;

/**
 * 进度详情 adapter
 */

public class LawProgressAdapter extends RecyclerView.Adapter<LawProgressAdapter.LawProgressHolder> {
    private Context context;
    private List<LawProgressBean> dataList;

    public void setOnLawProgressListener(OnLawProgressListener onLawProgressListener) {
        this.onLawProgressListener = onLawProgressListener;
    }

    private OnLawProgressListener onLawProgressListener;

    public LawProgressAdapter(Context context, List<LawProgressBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public LawProgressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_law_progress_detail, parent, false);
        return new LawProgressHolder(view);
    }

    @Override
    public void onBindViewHolder(LawProgressHolder holder, final int position) {
        // The item is read from the list at bind time, so a list changed before the runnable runs
        // neither moves the row to another item nor reads past its end.
        final LawProgressBean lawProgressBean = dataList.get(position);
        // Posting moves the work out of this bind call to a later pass on the UI thread; the line
        // count read below depends on the text view's current layout.
        holder.tv_content.post(new Runnable() {
            @Override
            public void run() {
                // 时间
                holder.tv_time.setText(lawProgressBean.detailDate);
                // 内容
                String content = lawProgressBean.title;
                if (content != null && TextUtils.isEmpty(content) == false) {
                    holder.tv_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setText(content);

                    // 行数判断
                    holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                    // The line limit was lifted just above, so a recycled holder left at 4 lines
                    // by an earlier bind reports the full count; a 6-line title gives 6 here, not
                    // 4.
                    int lineCount = holder.tv_content.getLineCount();
                    // Only titles longer than 4 lines get the toggle; a title of exactly 4 lines
                    // shows in full with no toggle.
                    if (lineCount > 4) {
                        holder.tv_more.setVisibility(View.VISIBLE);
                        // 设置内容多少
                        Boolean contentIsExpand = lawProgressBean.contentIsExpand;
                        // Expanded rows offer to collapse and keep unlimited lines; collapsed rows
                        // offer more and are cut to 4 lines.
                        if (contentIsExpand) {
                            holder.tv_more.setText("收起");
                            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.tv_more.setText("更多");
                            holder.tv_content.setMaxLines(4);
                        }
                    } else {
                        holder.tv_more.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty title hides both the content and its toggle.
                    holder.tv_content.setVisibility(View.GONE);
                    holder.tv_more.setVisibility(View.GONE);
                }

                // 设置content的间距
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.tv_content.getLayoutParams();
                // This reads the toggle visibility chosen above, so it must follow the line-count
                // step: 16dp under the content when no toggle follows, 4dp when the toggle sits
                // underneath, both converted through DensityUtil.dip2px.
                if (holder.tv_more.getVisibility() == View.GONE) {
                    lp.bottomMargin = DensityUtil.dip2px(LawProgressAdapter.this.context, 16);
                } else {
                    lp.bottomMargin = DensityUtil.dip2px(LawProgressAdapter.this.context, 4);
                }
                // Setting the params back applies the changed margin; changing lp alone does not
                // request a new layout.
                holder.tv_content.setLayoutParams(lp);

                // 查看的问题
                String content1 = "" + lawProgressBean.content;
                String showSource = "" + lawProgressBean.showSource;
                if (TextUtils.isEmpty(content1) && TextUtils.isEmpty(showSource)) {
                    // INVISIBLE rather than GONE keeps the check link's space in the row.
                    holder.tv_check.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_check.setVisibility(View.VISIBLE);
                }

                // 最后一项隐藏竖直的View
                if (position == getItemCount() - 1) {
                    // getItemCount is read when the runnable runs, so with 5 items only position 4
                    // hides v2.
                    holder.v2.setVisibility(View.INVISIBLE);
                } else {
                    holder.v2.setVisibility(View.VISIBLE);
                }

                // All three listeners read onLawProgressListener when tapped, so it may be set
                // after rows are bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击事件
                        if (onLawProgressListener != null) {
                            onLawProgressListener.onItemClick(lawProgressBean, position);
                        }
                    }
                });
                // 更多
                holder.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLawProgressListener != null) {
                            // The toggle tap only reports the bean; the displayed state changes
                            // once contentIsExpand is updated and this row is bound again.
                            onLawProgressListener.onMore(lawProgressBean, position);
                        }
                    }
                });
                // 查看
                holder.tv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLawProgressListener != null) {
                            onLawProgressListener.onCheck(lawProgressBean, position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LawProgressHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public TextView tv_content;
        public TextView tv_more;
        public TextView tv_check;
        public View v1;
        public View v2;

        public LawProgressHolder(View itemView) {
            super(itemView);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_content = itemView.findViewById(R.id.tv_content);
            this.tv_more = itemView.findViewById(R.id.tv_more);
            this.tv_check = itemView.findViewById(R.id.tv_check);
            this.v1 = itemView.findViewById(R.id.v1);
            this.v2 = itemView.findViewById(R.id.v2);
        }
    }

    /**
     * Callbacks for the three tap targets of a progress row, each receiving the bean and the
     * position captured when the row was bound.
     */
    public interface OnLawProgressListener {
        void onMore(LawProgressBean lawProgressBean, int position);

        void onCheck(LawProgressBean lawProgressBean, int position);

        void onItemClick(LawProgressBean lawProgressBean, int position);
    }
}
