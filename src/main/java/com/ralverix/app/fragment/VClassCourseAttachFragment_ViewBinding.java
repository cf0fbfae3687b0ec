/*
 * Copies the four views that the attachment layout declares by id onto the fragment's fields, and
 * clears them again in unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassCourseAttachFragment_ViewBinding implements Unbinder {
    private VClassCourseAttachFragment target;

    public VClassCourseAttachFragment_ViewBinding(VClassCourseAttachFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from source or its view has another
        // type, so the layout must contain all four views.
        target.layoutAttachment = Utils.findRequiredViewAsType(source, R.id.layout_attachment, "field 'layoutAttachment'", FrameLayout.class);
        target.tipsNext = Utils.findRequiredViewAsType(source, R.id.tips_next, "field 'tipsNext'", TextView.class);
        target.imgNoAttachment = Utils.findRequiredViewAsType(source, R.id.img_no_attachment, "field 'imgNoAttachment'", ImageView.class);
        target.noAttachment = Utils.findRequiredViewAsType(source, R.id.no_attachment, "field 'noAttachment'", TextView.class);
    }

    @Override
    public void unbind() {
        VClassCourseAttachFragment target = this.target;
        // Nulling target before the fields are cleared makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAttachment = null;
        target.tipsNext = null;
        target.imgNoAttachment = null;
        target.noAttachment = null;
    }
}
