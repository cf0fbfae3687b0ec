/*
 * Looks up the views of the enterprise management screen by id, assigns them to fields of
 * EnterPriseManageActivity and clears them on unbind. Both constructors end in the two-argument
 * one, which searches inside a given root view. unbind nulls the same nineteen fields and succeeds
 * only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity only while bound; unbind checks this reference to tell whether it has already
 * run.
 */
public class EnterPriseManageActivity_ViewBinding implements Unbinder {
  private EnterPriseManageActivity target;

  /**
   * Uses the window's decor view as the search root, which covers the whole window's view
   * hierarchy.
   */
  public EnterPriseManageActivity_ViewBinding(EnterPriseManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each call throws if the id is missing or the view is of another class, naming the quoted field
   * in the error. Lookups made before a failing one stay assigned.
   */
  public EnterPriseManageActivity_ViewBinding(EnterPriseManageActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Requires CircleImageView from the de.hdodenhof library, so the element in the layout must be
    // that view and not a plain ImageView.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.cl_jxs = Utils.findRequiredViewAsType(source, R.id.cl_jxs, "field 'cl_jxs'", ConstraintLayout.class);
    target.tv_title_jxs = Utils.findRequiredViewAsType(source, R.id.tv_title_jxs, "field 'tv_title_jxs'", TextView.class);
    // The field name differs from the id: ry_dl is filled from R.id.recyclerView_dl.
    target.ry_dl = Utils.findRequiredViewAsType(source, R.id.recyclerView_dl, "field 'ry_dl'", RecyclerView.class);
    target.cl_qy = Utils.findRequiredViewAsType(source, R.id.cl_qy, "field 'cl_qy'", ConstraintLayout.class);
    target.tv_title_qy = Utils.findRequiredViewAsType(source, R.id.tv_title_qy, "field 'tv_title_qy'", TextView.class);
    target.ll_qy_qyxx = Utils.findRequiredViewAsType(source, R.id.ll_qy_qyxx, "field 'll_qy_qyxx'", LinearLayout.class);
    target.ll_qy_jsnszm = Utils.findRequiredViewAsType(source, R.id.ll_qy_jsnszm, "field 'll_qy_jsnszm'", LinearLayout.class);
    target.ll_qy_yghmc = Utils.findRequiredViewAsType(source, R.id.ll_qy_yghmc, "field 'll_qy_yghmc'", LinearLayout.class);
    target.ll_qy_ygzmzl = Utils.findRequiredViewAsType(source, R.id.ll_qy_ygzmzl, "field 'll_qy_ygzmzl'", LinearLayout.class);
    target.ll_qy_ygjysq = Utils.findRequiredViewAsType(source, R.id.ll_qy_ygjysq, "field 'll_qy_ygjysq'", LinearLayout.class);
    target.imgEmployeeCertificateUnfinished = Utils.findRequiredViewAsType(source, R.id.img_employee_certificate_unfinished, "field 'imgEmployeeCertificateUnfinished'", ImageView.class);
    target.cl_jxsxt = Utils.findRequiredViewAsType(source, R.id.cl_jxsxt, "field 'cl_jxsxt'", ConstraintLayout.class);
    target.cl_hyxt = Utils.findRequiredViewAsType(source, R.id.cl_hyxt, "field 'cl_hyxt'", ConstraintLayout.class);
    target.cl_tytjg = Utils.findRequiredViewAsType(source, R.id.cl_tytjg, "field 'cl_tytjg'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EnterPriseManageActivity target = this.target;
    // Rejects a second unbind, which would otherwise just null fields that are already null,
    // without any notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views it was bound to.
    target.iv_back = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_edit = null;
    target.cl_jxs = null;
    target.tv_title_jxs = null;
    target.ry_dl = null;
    target.cl_qy = null;
    target.tv_title_qy = null;
    target.ll_qy_qyxx = null;
    target.ll_qy_jsnszm = null;
    target.ll_qy_yghmc = null;
    target.ll_qy_ygzmzl = null;
    target.ll_qy_ygjysq = null;
    target.imgEmployeeCertificateUnfinished = null;
    target.cl_jxsxt = null;
    target.cl_hyxt = null;
    target.cl_tytjg = null;
  }
}
