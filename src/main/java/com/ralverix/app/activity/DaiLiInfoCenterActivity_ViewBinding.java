/*
 * Connects the DaiLiInfoCenterActivity layout to that activity's fields and routes taps on four of
 * its views to the activity's onClick(View). The constructor finds each view by id and casts it to
 * its field type, failing if any is missing. The back arrow, info row, contract row and license
 * row also get a debouncing listener, and their views are kept in fields here. unbind() clears the
 * activity's fields and then removes those four listeners, which is why it needs these stored
 * views rather than the activity's fields.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiInfoCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings were already
   * cleared.
   */
  private DaiLiInfoCenterActivity target;

  /**
   * Views that hold the click listeners, kept so unbind() can detach them even after the
   * activity's own fields are nulled.
   */
  private View ivBackView;
  private View rlDlInfoView;
  private View rlHtView;
  private View rlBusinessLicenseView;

  public DaiLiInfoCenterActivity_ViewBinding(DaiLiInfoCenterActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DaiLiInfoCenterActivity_ViewBinding(final DaiLiInfoCenterActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a click handler: the view is found
    // once, cast for the field, stored, then given its listener.
    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first,
    // so rapid repeat taps within that window do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view itself, so onClick tells the four sources apart by getId().
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dl_info, "field 'rlDlInfo' and method 'onClick'");
    target.rlDlInfo = Utils.castView(view, R.id.rl_dl_info, "field 'rlDlInfo'", RelativeLayout.class);
    rlDlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ht, "field 'rlHt' and method 'onClick'");
    target.rlHt = Utils.castView(view, R.id.rl_ht, "field 'rlHt'", RelativeLayout.class);
    rlHtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_num, "field 'tvEnterpriseNum'", TextView.class);
    target.tvMainProjectDes = Utils.findRequiredViewAsType(source, R.id.tv_main_project_des, "field 'tvMainProjectDes'", TextView.class);
    // The license row gets a listener like the other three, so its taps reach onClick as well.
    view = Utils.findRequiredView(source, R.id.rl_business_license, "field 'rlBusinessLicense' and method 'onClick'");
    target.rlBusinessLicense = Utils.castView(view, R.id.rl_business_license, "field 'rlBusinessLicense'", RelativeLayout.class);
    rlBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivBossID = Utils.findRequiredViewAsType(source, R.id.iv_boss_ID, "field 'ivBossID'", ImageView.class);
    target.imgCertificateUnfinished = Utils.findRequiredViewAsType(source, R.id.img_certificate_unfinished, "field 'imgCertificateUnfinished'", ImageView.class);
    target.rlBossCard = Utils.findRequiredViewAsType(source, R.id.rl_boss_card, "field 'rlBossCard'", RelativeLayout.class);
    target.llProjectLineOne = Utils.findRequiredViewAsType(source, R.id.ll_project_line_one, "field 'llProjectLineOne'", LinearLayout.class);
    target.ivPayTaxes = Utils.findRequiredViewAsType(source, R.id.iv_pay_taxes, "field 'ivPayTaxes'", ImageView.class);
    target.rlPayTaxes = Utils.findRequiredViewAsType(source, R.id.rl_pay_taxes, "field 'rlPayTaxes'", RelativeLayout.class);
    target.ivEmployeeCertification = Utils.findRequiredViewAsType(source, R.id.iv_employee_certification, "field 'ivEmployeeCertification'", ImageView.class);
    target.imgEmployeeCertificateUnfinished = Utils.findRequiredViewAsType(source, R.id.img_employee_certificate_unfinished, "field 'imgEmployeeCertificateUnfinished'", ImageView.class);
    target.rlStaffCertificate = Utils.findRequiredViewAsType(source, R.id.rl_staff_certificate, "field 'rlStaffCertificate'", RelativeLayout.class);
    target.rlEmpower = Utils.findRequiredViewAsType(source, R.id.rl_empower, "field 'rlEmpower'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DaiLiInfoCenterActivity target = this.target;
    // A second unbind() fails here instead of touching views that are no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivBack = null;
    target.rlDlInfo = null;
    target.rlHt = null;
    target.rightLayout = null;
    target.tvEnterpriseName = null;
    target.tvEnterpriseNum = null;
    target.tvMainProjectDes = null;
    target.rlBusinessLicense = null;
    target.ivBossID = null;
    target.imgCertificateUnfinished = null;
    target.rlBossCard = null;
    target.llProjectLineOne = null;
    target.ivPayTaxes = null;
    target.rlPayTaxes = null;
    target.ivEmployeeCertification = null;
    target.imgEmployeeCertificateUnfinished = null;
    target.rlStaffCertificate = null;
    target.rlEmpower = null;
    target.flContainer = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity through the target
    // they capture.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlDlInfoView.setOnClickListener(null);
    rlDlInfoView = null;
    rlHtView.setOnClickListener(null);
    rlHtView = null;
    rlBusinessLicenseView.setOnClickListener(null);
    rlBusinessLicenseView = null;
  }
}
