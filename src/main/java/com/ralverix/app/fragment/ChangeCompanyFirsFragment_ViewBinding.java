/*
 * Connects the fragment's annotated view fields and its single click handler to views in an
 * inflated layout. The constructor looks up each view by id, casts it and assigns it to the
 * fragment. For four clickable ids it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps those views so that unbind can detach them. unbind may run once: it
 * drops the target, nulls every bound field and removes the listeners.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ChangeCompanyFirsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call then throws.
   */
  private ChangeCompanyFirsFragment target;

  /**
   * These view references exist only so unbind can clear their click listeners.
   */
  private View tvAreaView;

  private View btnPreView;

  private View btnNextView;

  private View imgScanView;

  public ChangeCompanyFirsFragment_ViewBinding(final ChangeCompanyFirsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, quoting the given field description.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPeopleNum = Utils.findRequiredViewAsType(source, R.id.et_people_num, "field 'etPeopleNum'", EditText.class);
    target.etFrName = Utils.findRequiredViewAsType(source, R.id.et_fr_name, "field 'etFrName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etWeixinNum = Utils.findRequiredViewAsType(source, R.id.et_weixinNum, "field 'etWeixinNum'", EditText.class);
    target.ivWxTips = Utils.findRequiredViewAsType(source, R.id.ivWxTips, "field 'ivWxTips'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    // tv_area is both a bound field and a click source, so the view is looked up once, cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // The debouncing wrapper forwards the click to onViewClicked, which switches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.dividerArea = Utils.findRequiredView(source, R.id.divider_area, "field 'dividerArea'");
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_Scan has no field in the fragment, only a click listener, so it is looked up but never
    // cast or assigned.
    view = Utils.findRequiredView(source, R.id.img_Scan, "method 'onViewClicked'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCompanyFirsFragment target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPeopleNum = null;
    target.etFrName = null;
    target.etCardNum = null;
    target.etWeixinNum = null;
    target.ivWxTips = null;
    target.tvCountry = null;
    target.llCountry = null;
    target.tvArea = null;
    target.llArea = null;
    target.dividerArea = null;
    target.etDetailAddress = null;
    target.btnPre = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer hold a reference to the fragment after
    // unbinding.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
