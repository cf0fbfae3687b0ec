/*
 * Binds the fragment's four annotated view fields to views found by id in the inflated layout,
 * failing with a message naming the field when a view is missing or of the wrong type. unbind
 * nulls those fields and clears the target, so a second unbind throws IllegalStateException.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassCourseListFragment_ViewBinding implements Unbinder {
  private VClassCourseListFragment target;

  public VClassCourseListFragment_ViewBinding(VClassCourseListFragment target, View source) {
    this.target = target;

    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'mCourseList'", RecyclerView.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VClassCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the null check above reject repeated
    // calls.
    this.target = null;

    target.mCourseList = null;
    target.layoutNone = null;
    target.btnRefresh = null;
    target.layoutError = null;
  }
}
