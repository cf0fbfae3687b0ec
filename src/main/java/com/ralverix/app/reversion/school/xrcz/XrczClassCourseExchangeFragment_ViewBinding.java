/*
 * Binds the fragment's view fields to views in an inflated layout and later releases them,
 * following the ButterKnife Unbinder contract. The constructor looks up each id and assigns the
 * view to the matching package-private field, and unbind nulls those fields and drops the target.
 */
package com.ralverix.app.reversion.school.xrcz;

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

public class XrczClassCourseExchangeFragment_ViewBinding implements Unbinder {
    private XrczClassCourseExchangeFragment target;

    /**
     * Each lookup fails through ButterKnife's Utils if the id is missing from source or the view
     * has another type; the quoted string names the field in that error.
     */
    public XrczClassCourseExchangeFragment_ViewBinding(XrczClassCourseExchangeFragment target, View source) {
        this.target = target;

        target.exchangeList = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'exchangeList'", RecyclerView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.editExchange = Utils.findRequiredViewAsType(source, R.id.edit_exchange, "field 'editExchange'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
        target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
        target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
        target.ivEmoji =  Utils.findRequiredViewAsType(source,R.id.iv_emoji, "field 'ivEmoji'",ImageView.class);
        target.emojiLayout = Utils.findRequiredViewAsType(source,R.id.el, "field 'emojiLayout'", EmojiLayout.class);
        target.mLlBottom =  Utils.findRequiredViewAsType(source,R.id.ll_bottom, "field 'mLlBottom'",LinearLayout.class);

    }

    /**
     * Can run only once: the target reference is cleared first, so a second call throws
     * IllegalStateException. Afterwards the fragment's view fields are null, so code that touches
     * them later must check.
     */
    @Override
    public void unbind() {
        XrczClassCourseExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
