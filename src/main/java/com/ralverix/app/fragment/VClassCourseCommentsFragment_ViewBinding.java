/*
 * Copies the comment list RecyclerView by id onto the fragment's field and clears it again in
 * unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassCourseCommentsFragment_ViewBinding implements Unbinder {
    private VClassCourseCommentsFragment target;

    public VClassCourseCommentsFragment_ViewBinding(VClassCourseCommentsFragment target, View source) {
        this.target = target;

        // Throws if the layout has no comment_list view of type RecyclerView.
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VClassCourseCommentsFragment target = this.target;
        // target is nulled first, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentList = null;
    }
}
