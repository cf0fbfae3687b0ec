/*
 * Connects the six view fields of ZhiZhaoDetailActivity to views in its layout and later clears
 * them. The two-argument constructor looks up each id under the given root. Butter Knife's
 * findRequiredViewAsType fails at once if an id is absent or has another type. unbind nulls the
 * same fields and can run only once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ZhiZhaoDetailActivity_ViewBinding implements Unbinder {
  private ZhiZhaoDetailActivity target;

  @UiThread
  public ZhiZhaoDetailActivity_ViewBinding(ZhiZhaoDetailActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiZhaoDetailActivity_ViewBinding(ZhiZhaoDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiZhaoDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.rvTime = null;
    target.rvImg = null;
    target.btSubmit = null;
  }
}
