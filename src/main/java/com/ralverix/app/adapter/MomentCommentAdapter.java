/*
 * Shows the comments on a moment as one styled line each, either "commenter:content" or "commenter
 * 回复 receiver:content". Names are touchable spans that report the commenter's or receiver's user
 * id through goHomePage. Tapping the line reports the comment and its position, and a long press
 * opens a bottom list with copy, plus delete when the comment's userId equals the stored user id.
 * Every action goes through one optional listener; with none set, taps do nothing and no
 * long-press menu opens.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.ralverix.app.R;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.List;

public class MomentCommentAdapter extends RecyclerView.Adapter<MomentCommentAdapter.MomentCommentHolder> {

    private Context context;
    /**
     * The caller's list is held directly, so changes to it show after the caller notifies this
     * adapter.
     */
    private List<MomentCommentBean> dataList;
    private OnMomentCommentAdapterListener listener;

    public void setListener(OnMomentCommentAdapterListener listener) {
        this.listener = listener;
    }

    public MomentCommentAdapter(Context context, List<MomentCommentBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MomentCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_moment_comment, parent, false));
    }


    @Override
    public void onBindViewHolder(MomentCommentHolder momentCommentHolder, int position) {
        MomentCommentBean item = dataList.get(position);
        String content = item.content;
        // Concatenating with "" turns a null name into the text "null", which is why the receiver
        // check below also tests for "null"; a receiver literally named "null" is treated as no
        // receiver.
        String com = "" + item.commenter;
        String re = "" + item.receiver;
        int comLen = com.length();
        int reLen = re.length();
        int conLen = content.length();

        if (TextUtils.isEmpty(re) || re.equals("null")) {
            //只评论，没人回复
            String text = com + ":" + content;
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#59728B"));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
            // The same color is passed for every constructor argument, and updateDrawState forces
            // that color and removes the underline, so the name looks the same at rest and when
            // pressed.
            QMUITouchableSpan comSpan = new QMUITouchableSpan(Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B")) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.goHomePage(item.userId);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#59728B"));
                    ds.setUnderlineText(false);
                }
            };
            ssb.setSpan(comSpan, 0, comLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加名字前面设置
            // Colors only the colon between name and content.
            ssb.setSpan(blueSpan, comLen, comLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(blackSpan, comLen + 1, comLen + 1 + conLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//内容设置
            // Set before the text so the touchable spans receive taps.
            momentCommentHolder.textView.setMovementMethodDefault();
            momentCommentHolder.textView.setText(ssb);
        } else {
            // The separator " 回复 " is four characters (space, two characters, space), hence the
            // comLen + 4 offsets below.
            String text = com + " 回复 " + re + ":" + content;
            // Example: "Ann", "Bob" and "ok" give "Ann 回复 Bob:ok": commenter 0 to 3, separator 3
            // to 7, receiver 7 to 10, colon 10 to 11, content 11 to 13.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#59728B"));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
            QMUITouchableSpan comSpan = new QMUITouchableSpan(Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B")) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.goHomePage(item.userId);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#59728B"));
                    ds.setUnderlineText(false);
                }
            };
            // The receiver's name reports toUserId, while the commenter's name reports userId.
            QMUITouchableSpan reSpan = new QMUITouchableSpan(Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B"), Color.parseColor("#59728B")) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.goHomePage(item.toUserId);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#59728B"));
                    ds.setUnderlineText(false);
                }
            };
            ssb.setSpan(comSpan, 0, comLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加名字前面设置
            ssb.setSpan(blackSpan, comLen, comLen + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加名字后面设置
            ssb.setSpan(reSpan, comLen + 4, comLen + 4 + reLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加名字前面设置
            ssb.setSpan(blueSpan, comLen + 4 + reLen, comLen + 4 + reLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(blackSpan, comLen + 4 + reLen + 1, comLen + 4 + reLen + 1 + conLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//内容设置
            momentCommentHolder.textView.setMovementMethodDefault();
            momentCommentHolder.textView.setText(ssb);
        }
        // The position reported is the one captured at this bind.
        momentCommentHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentItemClick(item, position);
                }
            }
        });
        momentCommentHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(item, position);
                // Returning true consumes the long press, so the click listener does not also
                // run when the finger lifts.
                return true;
            }
        });

    }

    /**
     * Offers delete only on the current user's own comments; the chosen option is dispatched by
     * comparing its label, so the labels in s and in onSelect must stay identical.
     */
    private void longClick(MomentCommentBean comment, int position) {
        if (listener != null) {
            String s[];
            if (comment.userId.equals(SpUtil.getString("userId"))) {
                s = new String[]{"复制", "删除"};
            } else {
                s = new String[]{"复制"};
            }
            // The list is shown with an empty title.
            new XPopup.Builder(context).asBottomList("", s, new OnSelectListener() {
                @Override
                public void onSelect(int pos, String text) {
                    if (text.equals("复制")) {
                        listener.onCommentItemCopy(comment, position);
                    } else if (text.equals("删除")) {
                        listener.onCommentItemDelete(comment, position);
                    }
                }

            }).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the single touch-fix text view that carries the whole styled comment line.
     */
    static class MomentCommentHolder extends RecyclerView.ViewHolder {

        public QMUISpanTouchFixTextView textView;

        public MomentCommentHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * goHomePage receives either the commenter's userId or the receiver's toUserId, depending on
     * which name was tapped.
     */
    public interface OnMomentCommentAdapterListener {
        void onCommentItemCopy(MomentCommentBean comment, int position);

        void onCommentItemDelete(MomentCommentBean comment, int position);

        void onCommentItemClick(MomentCommentBean comment, int position);

        void goHomePage(String toUserId);
    }
}
