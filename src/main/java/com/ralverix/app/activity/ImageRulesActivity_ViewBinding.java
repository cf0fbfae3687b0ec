/*
 * Connects the five view fields of ImageRulesActivity to the views with matching ids, searching
 * the window's decor view by default, and clears those fields again on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.BigImgView;
import com.ralverix.app.widget.HighScrollView;

public class ImageRulesActivity_ViewBinding implements Unbinder {
    private ImageRulesActivity target;

    @UiThread
    public ImageRulesActivity_ViewBinding(ImageRulesActivity target) {
        // The lookups search the decor view, so the content view must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageRulesActivity_ViewBinding(ImageRulesActivity target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the field, if the id is missing or the view has
        // another type.
        target.svPic = Utils.findRequiredViewAsType(source, R.id.svPic, "field 'svPic'", HighScrollView.class);
        target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", AppCompatImageView.class);
        target.imgIntro = Utils.findRequiredViewAsType(source, R.id.img_intro, "field 'imgIntro'", BigImgView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'ivClose'", ImageView.class);
        target.ivConfirm=Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'ivConfirm'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageRulesActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svPic = null;
        target.imgDown = null;
        target.imgIntro = null;
        target.ivClose = null;
        target.ivConfirm = null;
    }
}
