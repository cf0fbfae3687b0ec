/*
 * Binds MEVoiceFragment's ten view fields to views looked up by id under a root view, and clears
 * them again on unbind. The constructor does every lookup at once and keeps the target so that
 * unbind can set the same fields to null. After unbind the binding no longer holds the fragment,
 * so a second unbind throws.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.youth.banner.Banner;

public class MEVoiceFragment_ViewBinding implements Unbinder {
    private MEVoiceFragment target;

    public MEVoiceFragment_ViewBinding(MEVoiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or its view is of another type, and the
        // description string names the field in that error.
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", AppCompatTextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", AppCompatTextView.class);
        target.tvSm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tvSm'", AppCompatTextView.class);
        target.imgVoiceBg = Utils.findRequiredViewAsType(source, R.id.img_voice_bg, "field 'imgVoiceBg'", AppCompatImageView.class);
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.imgThr = Utils.findRequiredViewAsType(source, R.id.img_thr, "field 'imgThr'", LinearLayout.class);
        target.tvVoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tvVoiceTitle'", AppCompatTextView.class);
        target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", RelativeLayout.class);
        target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        MEVoiceFragment target = this.target;
        // The first unbind nulls target, so any later call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvSm = null;
        target.imgVoiceBg = null;
        target.view1 = null;
        target.banner = null;
        target.imgThr = null;
        target.tvVoiceTitle = null;
        target.view2 = null;
        target.imgOpen = null;
    }
}
