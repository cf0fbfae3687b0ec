/*
 * Binds VClassMainActivity's view fields. The constructor looks up each view by id under a root
 * view and assigns it to the activity, and unbind clears the same six fields.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassMainActivity_ViewBinding implements Unbinder {
  private VClassMainActivity target;

  public VClassMainActivity_ViewBinding(VClassMainActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VClassMainActivity_ViewBinding(VClassMainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.imgPlanet = Utils.findRequiredViewAsType(source, R.id.img_planet, "field 'imgPlanet'", ImageView.class);
    target.mMainList = Utils.findRequiredViewAsType(source, R.id.main_list, "field 'mMainList'", RecyclerView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.btnExam = Utils.findRequiredViewAsType(source, R.id.exam, "field 'btnExam'", ImageView.class);
  }

  @Override
  public void unbind() {
    VClassMainActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlanet = null;
    target.mMainList = null;
    target.imgInfo = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.btnExam = null;
  }
}
