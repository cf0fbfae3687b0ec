package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {

    /**
     * Stored as given, without copying, so later changes to the caller's list show up only after
     * the adapter is notified.
     */
    private List<String> mList;
    private Context mContext;
    /**
     * Optional callback; while it is null, taps are ignored.
     */
    private OnEmojiAdapterListener mOnEmojiAdapterListener;

    public void setmOnEmojiAdapterListener(OnEmojiAdapterListener onEmojiAdapterListener) {
        mOnEmojiAdapterListener = onEmojiAdapterListener;
    }

    public EmojiAdapter(Context context,int layoutId, List<String> leaveReasonBeans) {
        mContext = context;
        mList = leaveReasonBeans;
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmojiHolder emojiHolder = new EmojiHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_emoji_view,
                        parent, false));
        return emojiHolder;
    }

    @Override
    public void onBindViewHolder(EmojiHolder holder, int position) {
        String s  = mList.get(position);
        holder.textView.setText(s);
        // The listener captures the string bound here. A tap therefore reports the emoji this
        // holder last displayed, not one read again from the list at click time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmojiAdapterListener != null) {
                    mOnEmojiAdapterListener.onItemClickListener(s);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public EmojiHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the exact string of the tapped item, for example the emoji shown in that cell.
     */
    public interface OnEmojiAdapterListener {
        void onItemClickListener(String emoji);
    }
}
