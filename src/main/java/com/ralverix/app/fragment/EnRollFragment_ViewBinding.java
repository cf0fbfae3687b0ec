/*
 * Links the enrollment fragment's nineteen view fields to views found by id in the inflated
 * layout: image and video lists, two tag flow layouts, text inputs, counters, labels, the bottom
 * bar and the emoji panel. unbind clears the same nineteen fields and then drops the fragment. The
 * constructor must run after the layout is inflated, and unbind may be called only once.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class EnRollFragment_ViewBinding implements Unbinder {
    private EnRollFragment target;

    public EnRollFragment_ViewBinding(EnRollFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in source or the view is not of the given class; the
        // quoted text names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvBm = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'tvBm'", TextView.class);
        target.mAdImageRv = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'mAdImageRv'", RecyclerView.class);
        target.mAdVideoRv = Utils.findRequiredViewAsType(source, R.id.rv_add_video, "field 'mAdVideoRv'", RecyclerView.class);
        // The selected and unselected tag layouts come from different ids, tl_selected and tl, so
        // they are two separate views.
        target.mSelectedTagLayout = Utils.findRequiredViewAsType(source, R.id.tl_selected, "field 'mSelectedTagLayout'", TagFlowLayout.class);
        target.mUnSelectedTagLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mUnSelectedTagLayout'", TagFlowLayout.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        // The ids tv_no and tv_mobile keep a tv_ prefix, yet the views must be EditText, and the
        // cast check fails on any other type.
        target.etNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'etNo'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'etMobile'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    }

    /**
     * Clears exactly the fields the constructor set, so the fragment holds no views after its
     * layout is gone.
     */
    public void unbind() {
        EnRollFragment target = this.target;
        // Clearing target first means a repeated call throws instead of running the nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvBm = null;
        target.mAdImageRv = null;
        target.mAdVideoRv = null;
        target.mSelectedTagLayout = null;
        target.mUnSelectedTagLayout = null;
        target.tvPublish = null;
        target.tvRule = null;
        target.etNo = null;
        target.etMobile = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvCount = null;
        target.tvContentCount = null;
        target.tv_name = null;
        target.tv_team = null;
        target.mLlBottom = null;
        target.emojiLayout = null;
        target.ivEmoji = null;
    }
}
