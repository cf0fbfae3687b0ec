/*
 * Binds the fragment's fifteen view fields by id. The constructor looks each id up in the inflated
 * view and stores it with its expected type, and unbind clears every field and the target so the
 * views are no longer held. Each bound field here is cleared in unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.GapView;

public class TopManWrapperFragment_ViewBinding implements Unbinder {
  private TopManWrapperFragment target;

  @UiThread
  public TopManWrapperFragment_ViewBinding(TopManWrapperFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that error.
    target.clWrapper = Utils.findRequiredViewAsType(source, R.id.cl_wrapper, "field 'clWrapper'", ConstraintLayout.class);
    target.clEmptyLayout = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmptyLayout'", ConstraintLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager2.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mGapView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGapView'", GapView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", ImageView.class);
    target.ivIosClose = Utils.findRequiredViewAsType(source, R.id.iv_ios_close, "field 'ivIosClose'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.iv_down1 = Utils.findRequiredViewAsType(source, R.id.iv_down1, "field 'iv_down1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopManWrapperFragment target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so this binding holds no reference to the
    // fragment afterwards.
    this.target = null;

    target.clWrapper = null;
    target.clEmptyLayout = null;
    target.clContent = null;
    target.mVp = null;
    target.mRv = null;
    target.mGapView = null;
    target.tvSearch = null;
    target.ivIosClose = null;
    target.ivClose = null;
    target.ivNext = null;
    target.tvEmpty = null;
    target.tv_time = null;
    target.iv_down = null;
    target.tv_time1 = null;
    target.iv_down1 = null;
  }
}
