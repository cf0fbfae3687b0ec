/*
 * Binds the activity's six annotated view fields. The constructor looks each one up by ID under a
 * root view, by default the window's decor view, and requires it to exist with the expected type.
 * unbind nulls the fields and can run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassExamActivity_ViewBinding implements Unbinder {
    private VClassExamActivity target;

    public VClassExamActivity_ViewBinding(VClassExamActivity target) {
        // Uses the decor view as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VClassExamActivity_ViewBinding(VClassExamActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", AppCompatImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VClassExamActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rightLayout = null;
        target.imgType = null;
        target.frameLayout = null;
        target.layout = null;
    }
}
