/*
 * Connects FNMeetingDetailFragment's fields to views in the given root view and sends clicks on
 * six of them to the fragment's onViewClicked. Plain fields are looked up with type checking in
 * one step. Each clickable view is first found as a View, cast into its field, kept in a private
 * field and given a debouncing listener. unbind nulls every bound field and removes the six
 * listeners, and it can run only once because it clears target and throws on a second call.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingDetailFragment_ViewBinding implements Unbinder {
  private FNMeetingDetailFragment target;

  /**
   * One reference per clickable view, so unbind can detach exactly the listeners set in the
   * constructor.
   */
  private View tvUserGzView;
  private View tvNumView;
  private View imgUserView;
  private View tvUserView;
  private View imgFireView;
  private View tvGzView;

  public FNMeetingDetailFragment_ViewBinding(final FNMeetingDetailFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another class throws at bind time,
    // with the quoted field name in the message.
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_Layout, "field 'typeLayout'", LinearLayout.class);
    target.teamLayout = Utils.findRequiredViewAsType(source, R.id.team_layout, "field 'teamLayout'", LinearLayout.class);
    // tv_User_gz is both a field and a click source, so it goes through findRequiredView and
    // castView instead of the one-step typed lookup.
    view = Utils.findRequiredView(source, R.id.tv_user_gz, "field 'tv_User_gz' and method 'onViewClicked'");
    target.tv_User_gz = Utils.castView(view, R.id.tv_user_gz, "field 'tv_User_gz'", AppCompatTextView.class);
    tvUserGzView = view;
    // All six listeners forward the clicked view itself to the same onViewClicked, and that view
    // carries the id the shared handler can tell them apart by.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here down to tvNum are display-only, so they get no listener.
    target.imgMeetingBg = Utils.findRequiredViewAsType(source, R.id.img_meeting_bg, "field 'imgMeetingBg'", AppCompatImageView.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamName, "field 'tvTeamName'", AppCompatTextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", AppCompatTextView.class);
    target.tvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'tvActNum'", AppCompatTextView.class);
    target.imgCopyNum = Utils.findRequiredViewAsType(source, R.id.img_copy_num, "field 'imgCopyNum'", AppCompatImageView.class);
    target.tvInivteNum = Utils.findRequiredViewAsType(source, R.id.tv_inivte_num, "field 'tvInivteNum'", AppCompatTextView.class);
    target.imgCopyInivte = Utils.findRequiredViewAsType(source, R.id.img_copy_inivte, "field 'imgCopyInivte'", AppCompatImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", AppCompatTextView.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", AppCompatImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.imgAddr = Utils.findRequiredViewAsType(source, R.id.img_addr, "field 'imgAddr'", AppCompatImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", AppCompatTextView.class);
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'imgNum'", AppCompatImageView.class);
    // tvNum is clickable as well as displayed.
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onViewClicked'");
    target.tvNum = Utils.castView(view, R.id.tv_num, "field 'tvNum'", AppCompatTextView.class);
    tvNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user image and the user name below are separate click sources, and both reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", AppCompatImageView.class);
    imgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", AppCompatTextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDesc and imgLayout are bound without a listener.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", AppCompatTextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_Layout, "field 'imgLayout'", LinearLayout.class);
    // imgFire and tvGz complete the six click sources.
    view = Utils.findRequiredView(source, R.id.img_fire, "field 'imgFire' and method 'onViewClicked'");
    target.imgFire = Utils.castView(view, R.id.img_fire, "field 'imgFire'", AppCompatImageView.class);
    imgFireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onViewClicked'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", AppCompatTextView.class);
    tvGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only. tvBtnName and tvBtnNameSec are checked as TextView
    // rather than AppCompatTextView, so the layout may use either class there.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", AppCompatImageView.class);
    target.imgBtnLog = Utils.findRequiredViewAsType(source, R.id.img_btn_log, "field 'imgBtnLog'", AppCompatImageView.class);
    target.tvBtnName = Utils.findRequiredViewAsType(source, R.id.tv_btn_name, "field 'tvBtnName'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.tvBtnNameSec = Utils.findRequiredViewAsType(source, R.id.tv_btn_name_sec, "field 'tvBtnNameSec'", TextView.class);
    target.btnLayoutSec = Utils.findRequiredViewAsType(source, R.id.btn_layout_sec, "field 'btnLayoutSec'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FNMeetingDetailFragment target = this.target;
    // Guards against a second unbind: target is cleared right after, so a repeated call fails here
    // instead of touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer keeps these views reachable once they are
    // gone.
    target.typeLayout = null;
    target.teamLayout = null;
    target.tv_User_gz = null;
    target.imgMeetingBg = null;
    target.tvTeamName = null;
    target.tvTitleName = null;
    target.tvActNum = null;
    target.imgCopyNum = null;
    target.tvInivteNum = null;
    target.imgCopyInivte = null;
    target.tvState = null;
    target.imgTime = null;
    target.tvTime = null;
    target.imgAddr = null;
    target.tvAddr = null;
    target.imgNum = null;
    target.tvNum = null;
    target.imgUser = null;
    target.tvUser = null;
    target.tvDesc = null;
    target.imgLayout = null;
    target.imgFire = null;
    target.tvGz = null;
    target.bottomLayout = null;
    target.imgPlay = null;
    target.imgBtnLog = null;
    target.tvBtnName = null;
    target.btnLayout = null;
    target.tvBtnNameSec = null;
    target.btnLayoutSec = null;

    // Listeners are removed before the view references are dropped, since afterwards there would
    // be no handle left to reach them.
    tvUserGzView.setOnClickListener(null);
    tvUserGzView = null;
    tvNumView.setOnClickListener(null);
    tvNumView = null;
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    imgFireView.setOnClickListener(null);
    imgFireView = null;
    tvGzView.setOnClickListener(null);
    tvGzView = null;
  }
}
