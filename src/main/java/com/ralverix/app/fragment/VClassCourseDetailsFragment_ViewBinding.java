/*
 * Copies the shared attachment layout's four views onto the details fragment's fields, under their
 * details names, and clears them in unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassCourseDetailsFragment_ViewBinding implements Unbinder {
    private VClassCourseDetailsFragment target;

    public VClassCourseDetailsFragment_ViewBinding(VClassCourseDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, so the layout
        // must hold all four views.
        target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.layout_attachment, "field 'layoutDetails'", FrameLayout.class);
        target.tipsNext = Utils.findRequiredViewAsType(source, R.id.tips_next, "field 'tipsNext'", TextView.class);
        target.imgNoDetails = Utils.findRequiredViewAsType(source, R.id.img_no_attachment, "field 'imgNoDetails'", ImageView.class);
        target.noDetails = Utils.findRequiredViewAsType(source, R.id.no_attachment, "field 'noDetails'", TextView.class);
    }

    @Override
    public void unbind() {
        VClassCourseDetailsFragment target = this.target;
        // unbind may run only once; nulling target before clearing the fields makes a second call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutDetails = null;
        target.tipsNext = null;
        target.imgNoDetails = null;
        target.noDetails = null;
    }
}
