/*
 * Binds the five title, hint and image views of an FNMeetingFragment layout into the fragment's
 * fields, and clears them again on unbind. The constructor must run against the inflated root
 * view, and unbind can run only once per binding.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingFragment_ViewBinding implements Unbinder {
    private FNMeetingFragment target;

    public FNMeetingFragment_ViewBinding(FNMeetingFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to be under source with the given type. The quoted field
        // name only labels the exception thrown when it is not.
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", AppCompatTextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", AppCompatTextView.class);
        target.tvSm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tvSm'", AppCompatTextView.class);
        target.imgBody = Utils.findRequiredViewAsType(source, R.id.img_body, "field 'imgBody'", AppCompatImageView.class);
        target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        FNMeetingFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvSm = null;
        target.imgBody = null;
        target.imgOpen = null;
    }
}
