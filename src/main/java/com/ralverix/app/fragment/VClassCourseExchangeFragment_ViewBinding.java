/*
 * Fills the fragment's view fields from the inflated layout, and clears them when it is unbound.
 * The constructor looks up each id in the source view and casts it to the field's type; unbind
 * sets the same fields back to null.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class VClassCourseExchangeFragment_ViewBinding implements Unbinder {
    private VClassCourseExchangeFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong type, so each of the nine
     * views must be in the layout.
     */
    public VClassCourseExchangeFragment_ViewBinding(VClassCourseExchangeFragment target, View source) {
        this.target = target;

        target.exchangeList = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'exchangeList'", RecyclerView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.editExchange = Utils.findRequiredViewAsType(source, R.id.edit_exchange, "field 'editExchange'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
        target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
        target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VClassCourseExchangeFragment target = this.target;
        // A second unbind call fails here, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a repeated call takes the
        // exception path above.
        this.target = null;

        // Nulling the fields lets the fragment drop its view references once its view is gone.
        target.exchangeList = null;
        target.avatar = null;
        target.editExchange = null;
        target.send = null;
        target.layoutNone = null;
        target.tv_jb = null;
        target.ivEmoji = null;
        target.emojiLayout = null;
        target.mLlBottom = null;
    }
}
