/*
 * Binds book items to rows that each show a cover, name and author, together with a text box for
 * writing about that book, a character counter and a confirm button. Each bind clears the box and
 * stores the row's EditText on the bean, so code holding the bean can reach the input of the row
 * that last showed it. All user actions are reported through OnReadPublishListener: focusing a
 * box, tapping the cover, confirming with the trimmed text, or tapping elsewhere on the row to
 * clear focus.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.BookTempBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class ReadPublishAdapter extends RecyclerView.Adapter<ReadPublishAdapter.ReadPublishHolder> {

    private Context context;
    private List<BookTempBean> list;

    private OnReadPublishListener onReadPublishListener;

    public void setOnReadPublishListener(OnReadPublishListener onReadPublishListener) {
        this.onReadPublishListener = onReadPublishListener;
    }

    public ReadPublishAdapter(Context context, List<BookTempBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ReadPublishHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReadPublishHolder(LayoutInflater.from(context).inflate(R.layout.item_read_publish, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ReadPublishHolder viewHolder, final int i) {
        final BookTempBean bookBean = list.get(i);
        // Rows are recycled, so the bean's editText points at the EditText of the row it was last
        // bound to. Because the text is cleared on every bind, typed input is not kept across
        // rebinding.
        bookBean.editText = viewHolder.et;
        viewHolder.et.setText("");
        GlideUtils.loadRoundRectImage(context, viewHolder.ivBook, bookBean.showCover, 4);
        viewHolder.tvName.setText(bookBean.articleName);
        viewHolder.tvAuthor.setText(bookBean.author);
        // Temp items use INVISIBLE rather than GONE, so the row keeps its space while its content
        // is hidden.
        if (bookBean.isTemp) {
            viewHolder.clWrapper.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.clWrapper.setVisibility(View.VISIBLE);
        }
        viewHolder.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length out of 200; for example, 15 typed characters display as
                // 15/200.
                viewHolder.tvCount.setText(editable.toString().length() + "/200");
            }
        });
        viewHolder.et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is reported, with the bean and the position captured at bind
                // time; losing focus reports nothing.
                if (b && onReadPublishListener != null) {
                    onReadPublishListener.changeFocus(bookBean, i);
                }

            }
        });
        viewHolder.ivBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReadPublishListener != null) {
                    onReadPublishListener.onClickBook(bookBean);
                }
            }
        });
        viewHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReadPublishListener != null) {
                    // Passes the text with leading and trailing whitespace trimmed, so a box
                    // holding only spaces yields an empty string.
                    onReadPublishListener.onSure(bookBean, viewHolder.et.getText().toString().trim());
                }
            }
        });
        // A tap on the row outside the views that have their own click handlers asks the listener
        // to clear focus from all boxes.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReadPublishListener != null) {
                    onReadPublishListener.clearAllFocus();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ReadPublishHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout clWrapper;
        public ImageView ivBook;
        public TextView tvName, tvAuthor, tvSure, tvCount;
        public EditText et;

        public ReadPublishHolder(@NonNull View itemView) {
            super(itemView);
            clWrapper = itemView.findViewById(R.id.cl_wrapper);
            ivBook = itemView.findViewById(R.id.iv_book);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvSure = itemView.findViewById(R.id.tv_sure);
            tvCount = itemView.findViewById(R.id.tv_content_count);
            et = itemView.findViewById(R.id.et_content);
        }
    }

    public interface OnReadPublishListener {
        void clearAllFocus();

        void changeFocus(BookTempBean bean, int i);

        void onSure(BookTempBean bookBean, String string);

        void onClickBook(BookTempBean bookBean);
    }
}
